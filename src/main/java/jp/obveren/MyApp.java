/*
 * Routes every public method to a Clojure function kept in a private var of the
 * clj-soap.server-test namespace, named prefix1569 plus the method name. Each call passes the
 * instance first, then the method's arguments, and casts the result to the declared return type.
 * equals, toString, hashCode and clone fall back to the superclass when their var is unbound or
 * holds nil, while the other methods throw UnsupportedOperationException. The overloaded doubl1
 * and doubl2 try a var suffixed with the parameter type before a shared unsuffixed var.
 */
package jp.obveren;

import clojure.lang.IFn;
import clojure.lang.Util;
import clojure.lang.Var;

public class MyApp {

	/**
	 * Interned once at class initialization, so redefining the function in the namespace changes
	 * behavior without touching this class.
	 */
	private static final Var equalsVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569equals");
	@Override
	public boolean equals(Object other) {
		if (equalsVar.isBound()) {
			Object f = equalsVar.get();
			if(f != null) {
				// The result is cast to Boolean and unboxed, so a function returning nil throws
				// NullPointerException and a non-Boolean result throws ClassCastException.
				return (Boolean) ((IFn) f).invoke(this, other);
			} else {
				return super.equals(other);
			}
		} else {
			return super.equals(other);
		}
	}

	private static final Var toStringVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569toString");
	@Override
	public String toString() {
		if (toStringVar.isBound()) {
			Object f = toStringVar.get();
			if (f != null) {
				return (String) ((IFn) f).invoke(this);
			} else {
				return super.toString();
			}
		} else {
			return super.toString();
		}
	}

	private static final Var hashCodeVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569hashCode");
	@Override
	public int hashCode() {
		if (hashCodeVar.isBound()) {
			Object f = hashCodeVar.get();
			if(f != null) {
				// Any Number is accepted and narrowed with intValue, so a Clojure long such as
				// 4294967297 becomes 1.
				return ((Number) ((IFn) f).invoke(this)).intValue();
			} else {
				return super.hashCode();
			}
		} else {
			return super.hashCode();
		}
	}

	private static final Var cloneVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569clone");
	@Override
	public Object clone() {
		// clone declares no checked exceptions, so this try lets CloneNotSupportedException from
		// super.clone, or anything the function throws, escape unchanged through sneakyThrow.
		try {
			if (cloneVar.isBound()) {
				Object f = cloneVar.get();
				if (f != null) {
					return ((IFn) f).invoke(this);
				} else {
					return super.clone();
				}
			} else {
				return super.clone();
			}
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	private static final Var changevalVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569changeval");
	/**
	 * The function's return value is discarded, and both missing-var cases raise the same
	 * exception text.
	 */
	public void changeval(java.lang.String value) {
		if (changevalVar.isBound()) {
			Object f = changevalVar.get();
			if (f != null) {
				((IFn) f).invoke(this, value);
			} else {
				throw new UnsupportedOperationException(
						"changeval (clj-soap.server-test/prefix1569changeval not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"changeval (clj-soap.server-test/prefix1569changeval not defined?)");
		}
	}

	private static final Var hypotenuseVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569hypotenuse");
	/**
	 * A nil result from the function passes through the cast and comes back as null.
	 */
	public java.lang.Double hypotenuse(java.lang.Double side1, java.lang.Double side2) {
		if (hypotenuseVar.isBound()) {
			Object f = hypotenuseVar.get();
			if (f != null) {
				return (java.lang.Double) ((IFn) f).invoke(this, side1, side2);
			} else {
				throw new UnsupportedOperationException(
						"hypotenuse (clj-soap.server-test/prefix1569hypotenuse not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"hypotenuse (clj-soap.server-test/prefix1569hypotenuse not defined?)");
		}
	}

	/**
	 * Each doubl1 overload has its own type-suffixed var, and both share this unsuffixed one as a
	 * fallback.
	 */
	private static final Var doubl1StringVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl1-String");
	private static final Var doubl1Var = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl1");
	public java.lang.String doubl1(java.lang.String value) {
		// Suffixed var first. For example, if prefix1569doubl1-String holds nil but
		// prefix1569doubl1 holds a function, the call reaches the unsuffixed function. It throws
		// only when neither var yields a function.
		if (doubl1StringVar.isBound()) {
			Object f = doubl1StringVar.get();
			if (f != null) {
				return (java.lang.String) ((IFn) f).invoke(this, value);
			} else if (doubl1Var.isBound()) {
				f = doubl1Var.get();
				if (f != null) {
					return (java.lang.String) ((IFn) f).invoke(this, value);
				} else {
					throw new UnsupportedOperationException(
							"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
				}
			} else {
				throw new UnsupportedOperationException(
						"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
			}
		} else if (doubl1Var.isBound()) {
			Object f = doubl1Var.get();
			if (f != null) {
				return (java.lang.String) ((IFn) f).invoke(this, value);
			} else {
				throw new UnsupportedOperationException(
						"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
		}
	}

	private static final Var doubl1DoubleVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl1-Double");
	/**
	 * Same lookup order as the String overload. Because the fallback var is shared, one function
	 * there must accept both String and Double values and return the matching type, or the cast
	 * fails.
	 */
	public java.lang.Double doubl1(java.lang.Double value) {
		if (doubl1DoubleVar.isBound()) {
			Object f = doubl1DoubleVar.get();
			if (f != null) {
				return (java.lang.Double) ((IFn) f).invoke(this, value);
			} else if (doubl1Var.isBound()) {
				f = doubl1Var.get();
				if (f != null) {
					return (java.lang.Double) ((IFn) f).invoke(this, value);
				} else {
					throw new UnsupportedOperationException(
							"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
				}
			} else {
				throw new UnsupportedOperationException(
						"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
			}
		} else if (doubl1Var.isBound()) {
			Object f = doubl1Var.get();
			if (f != null) {
				return (java.lang.Double) ((IFn) f).invoke(this, value);
			} else {
				throw new UnsupportedOperationException(
						"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"doubl1 (clj-soap.server-test/prefix1569doubl1 not defined?)");
		}
	}

	/**
	 * Suffixed var for the Double overload of doubl2, checked before the shared doubl2Var.
	 */
	private static final Var doubl2DoubleVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl2-Double");
	private static final Var doubl2Var = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl2");
	/**
	 * Tries prefix1569doubl2-Double, then prefix1569doubl2. An unbound var and a var holding nil
	 * are treated alike.
	 */
	public java.lang.Double doubl2(java.lang.Double value) {
		if (doubl2DoubleVar.isBound()) {
			Object f = doubl2DoubleVar.get();
			if (f != null) {
				return (java.lang.Double) ((IFn) f).invoke(this, value);
			} else if (doubl2Var.isBound()) {
				f = doubl2Var.get();
				if (f != null) {
					return (java.lang.Double) ((IFn) f).invoke(this, value);
				} else {
					throw new UnsupportedOperationException(
							"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
				}
			} else {
				throw new UnsupportedOperationException(
						"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
			}
		} else if (doubl2Var.isBound()) {
			Object f = doubl2Var.get();
			if (f != null) {
				return (java.lang.Double) ((IFn) f).invoke(this, value);
			} else {
				throw new UnsupportedOperationException(
						"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
		}
	}

	/**
	 * Suffixed var for the String overload, paired with the same shared doubl2Var.
	 */
	private static final Var doubl2StringVar = Var.internPrivate("clj-soap.server-test",
			"prefix1569doubl2-String");
	/**
	 * Same order as the Double overload. A function found in the shared var must return a String
	 * here, or the cast throws ClassCastException.
	 */
	public java.lang.String doubl2(java.lang.String value) {
		if (doubl2StringVar.isBound()) {
			Object f = doubl2StringVar.get();
			if (f != null) {
				return (java.lang.String) ((IFn) f).invoke(this, value);
			} else if (doubl2Var.isBound()) {
				f = doubl2Var.get();
				if (f != null) {
					return (java.lang.String) ((IFn) f).invoke(this, value);
				} else {
					throw new UnsupportedOperationException(
							"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
				}
			} else {
				throw new UnsupportedOperationException(
						"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
			}
		} else if (doubl2Var.isBound()) {
			Object f = doubl2Var.get();
			if (f != null) {
				return (java.lang.String) ((IFn) f).invoke(this, value);
			} else {
				throw new UnsupportedOperationException(
						"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
			}
		} else {
			throw new UnsupportedOperationException(
					"doubl2 (clj-soap.server-test/prefix1569doubl2 not defined?)");
		}
	}

	// Loads the Clojure namespace that implements these methods, after all vars are interned.
	static {
		try {
			// Loads the clj_soap/server_test namespace through MyApp's class loader. Since any
			// failure is rethrown from the static initializer, the JVM reports it as class
			// initialization failure, wrapping non-Error throwables in
			// ExceptionInInitializerError.
			Util.loadWithClass("/clj_soap/server_test", MyApp.class);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Because of erasure, the cast to T is unchecked and never fails. The declared
		// RuntimeException return lets callers write throw sneakyThrow(t), although the method
		// never returns normally.
		throw (T) thrown;
	}
}
