/*
 * Declares a marker task type and three listeners for a task's completion, failure and result.
 */
package E2

/** A task whose completion listeners hear it. */
interface Task

/** Hears a task complete. */
interface OnCompleteListener {
  fun onComplete(task: Task)
}

/** Hears a task fail. */
interface OnFailureListener {
  fun onFailure(e: Exception)
}

/** Hears a task's result. */
interface OnSuccessListener {
  fun onSuccess(result: Any?)
}
