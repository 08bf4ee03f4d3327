/*
 * Sealed root of None and Some; from turns null into None, anything else into Some.
 */
package tech.callabex.kollections

sealed class Option<out V> {

  companion object {
    val none: Option<Nothing> get() = None

    fun <V> some(value: V): Option<V> {
      return Some(value)
    }

    fun <V> from(value: V?): Option<V> {
      return value?.let { some(it) } ?: none
    }
  }

}
