package l4

import java.util.function.Consumer

/** Holds the callback l that hears of a new instance's reply. */
class A_2(val l: Consumer<Throwable>)

/** Holds the identifier k of an instance whose strong reference is removed. */
class D_2(val k: Long)

/** The registrar handed to the instance store. */
class b_2(val a: c_2)

/** A registrar: a is its instance API. */
class c_2(val a: InstanceApi)

/** c holds the strong references. */
class InstanceApi(val c: InstanceStore)

/** Drops the strong reference with the identifier. */
fun interface InstanceStore {
  fun a(identifier: Long, registrar: b_2)
}

/** A pigeon error: code k, message l, details m. */
class t_2(val k: String, val l: String?, val m: Any?) : RuntimeException(l)
