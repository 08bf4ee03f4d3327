/*
 * Iterator that yields its value exactly once: the first next clears the flag, and later calls
 * throw.
 */
package tech.callabex.kollections

import java.util.NoSuchElementException

class SingleIterator<V>(val value: V) : Iterator<V> {
  private var hasNext = true
  override fun hasNext(): Boolean {
    return hasNext
  }

  override fun next(): V {
    if (!hasNext) {
      throw NoSuchElementException("No more elements")
    }
    hasNext = false
    return value
  }

}
