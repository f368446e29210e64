/*
 * Tests MyApp by calling its methods directly; each method reaches a Clojure var in the
 * clj-soap.server-test namespace named prefix1569 plus the method name. Var roots are shared by
 * the whole JVM, so every test that rebinds a var restores it in a finally block. ServerTest reads
 * the same stored value through storedValue.
 */
package jp.obveren;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import clojure.lang.IDeref;
import clojure.lang.IFn;
import clojure.lang.RT;
import clojure.lang.Var;

public class MyAppTest {

	private final MyApp app = new MyApp();

	/**
	 * The var's root is itself a reference, so it is dereferenced twice to reach the value
	 * changeval last stored.
	 */
	static Object storedValue() {
		return ((IDeref) RT.var("clj-soap.server-test", "stored-value").deref()).deref();
	}

	private static Var var(String name) {
		return RT.var("clj-soap.server-test", "prefix1569" + name);
	}

	/**
	 * Uses clojure.core/constantly to build a function that ignores its arguments and returns
	 * value, so the bound method returns value.
	 */
	private static IFn constantly(Object value) {
		return (IFn) RT.var("clojure.core", "constantly").invoke(value);
	}

	@Test
	public void changevalStoresTheValue() {
		app.changeval("first");
		assertEquals("first", storedValue());
		app.changeval("second");
		assertEquals("second", storedValue());
	}

	@Test
	public void hypotenuse() {
		assertEquals(5.0, app.hypotenuse(3.0, 4.0), 0.0);
	}

	@Test
	public void doubl1BothOverloads() {
		assertEquals("abab", app.doubl1("ab"));
		assertEquals(5.0, app.doubl1(2.5), 0.0);
	}

	@Test
	public void doubl2BothOverloads() {
		assertEquals("abab", app.doubl2("ab"));
		assertEquals(5.0, app.doubl2(2.5), 0.0);
	}

	@Test
	public void objectMethodFallsBackWhileUnboundAndCallsTheFunctionOnceBound() {
		Var toString = var("toString");
		// While the var is unbound, toString gives Object's default form: class name, @ and the
		// hash code in hex.
		assertEquals(MyApp.class.getName() + "@" + Integer.toHexString(app.hashCode()), app.toString());
		try {
			toString.bindRoot(constantly("bound"));
			assertEquals("bound", app.toString());
		} finally {
			// Leaves the var unbound again so that other tests see the fallback.
			toString.unbindRoot();
		}
	}

	@Test
	public void cloneRethrowsCloneNotSupportedExceptionUnchanged() {
		assertThrows(CloneNotSupportedException.class, app::clone);
	}

	@Test
	public void nilFunctionThrowsNamingTheVar() {
		Var hypotenuse = var("hypotenuse");
		// Keeps the current root so that the finally block can put it back.
		Object root = hypotenuse.getRawRoot();
		try {
			hypotenuse.bindRoot(null);
			UnsupportedOperationException e = assertThrows(UnsupportedOperationException.class,
					() -> app.hypotenuse(3.0, 4.0));
			assertTrue(e.getMessage().contains("clj-soap.server-test/prefix1569hypotenuse"));
		} finally {
			hypotenuse.bindRoot(root);
		}
	}

	@Test
	public void typedOverloadVarWinsAndPlainVarServesWhileItIsNil() {
		Var typed = var("doubl1-String");
		try {
			typed.bindRoot(constantly("typed"));
			assertEquals("typed", app.doubl1("ab"));
			// A nil typed var counts as absent, so the plain doubl1 var answers instead.
			typed.bindRoot(null);
			assertEquals("abab", app.doubl1("ab"));
		} finally {
			typed.unbindRoot();
		}
	}
}
