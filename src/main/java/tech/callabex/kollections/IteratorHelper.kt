/*
 * Shared iterator over nothing: hasNext is always false and next always throws
 * NoSuchElementException.
 */
package tech.callabex.kollections

import java.util.NoSuchElementException

val emptyIterator: Iterator<Nothing> = object : Iterator<Nothing> {
  override fun hasNext(): Boolean {
    return false
  }

  override fun next(): Nothing {
    throw NoSuchElementException("Cannot iterate through empty iterator")
  }

}
