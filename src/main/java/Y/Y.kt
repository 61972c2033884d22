package Y

import s0.i_2

/** A settable future's completer o. */
class m_2 {
  var o: i_2? = null
}

/** A surface output's close completer v. */
class o_2 {
  var v: i_2? = null
}
