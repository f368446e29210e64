(ns clj-soap.server-test)

;; The value last passed to changeval.
(def stored-value (atom nil))

(defn prefix1569changeval [this value]
  (reset! stored-value value))

(defn prefix1569hypotenuse [this side1 side2]
  (Math/sqrt (+ (* side1 side1) (* side2 side2))))

;; Shared by both doubl1 overloads: repeats a String, multiplies a Double by two.
(defn prefix1569doubl1 [this value]
  (if (string? value) (str value value) (* 2 value)))

(def prefix1569doubl2-Double prefix1569doubl1)
(def prefix1569doubl2-String prefix1569doubl1)
