/*
 * Enum of camera request codes; DEFAULT is the only constant, with ordinal zero.
 */
package requests

/** Camera request codes. */
enum class CameraRequestCode {
  DEFAULT
}
