package N

import I.h0_2

/** A capture request with id a. */
class n_2(val a: Int)

/** Capture error b for request a. */
class e_2(val a: Int, val b: h0_2)
