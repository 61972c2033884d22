package n

/** The view IME content is committed to. */
typealias t_2 = android.view.View
