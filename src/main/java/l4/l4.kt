/*
 * Value holders for removing a strong reference: a RegistrarHandle wraps a ProxyApiRegistrar,
 * which holds an InstanceApi, which holds the InstanceStore that drops an identifier. PigeonError
 * hands its message to RuntimeException, so getMessage returns it.
 */
package l4

import java.util.function.Consumer

/** Holds the callback that hears of a new instance's reply. */
class NewInstanceCall(val callback: Consumer<Throwable>)

/** Holds the identifier of an instance whose strong reference is removed. */
class StrongReferenceRemoval(val identifier: Long)

/** The registrar handed to the instance store. */
class RegistrarHandle(val registrar: ProxyApiRegistrar)

/** A registrar and its instance API. */
class ProxyApiRegistrar(val api: InstanceApi)

/** The store that holds the strong references. */
class InstanceApi(val store: InstanceStore)

/** Drops the strong reference with the identifier. */
fun interface InstanceStore {
  fun removeStrongReference(identifier: Long, registrar: RegistrarHandle)
}

/** A pigeon error: code, message, details. */
class PigeonError(val code: String, override val message: String?, val details: Any?) : RuntimeException(message)
