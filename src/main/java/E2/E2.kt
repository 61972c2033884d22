package E2

/** A task whose completion listeners hear it. */
interface k_2

/** Hears a task complete. */
interface c_2 {
  fun d(task: k_2)
}

/** Hears a task fail. */
interface d_2 {
  fun h(e: Exception)
}

/** Hears a task's result. */
interface e_2 {
  fun a(p0: Any?)
}
