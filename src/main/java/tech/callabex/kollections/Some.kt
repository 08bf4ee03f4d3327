/*
 * Present case of Option; as a data class, equality and hashCode follow value.
 */
package tech.callabex.kollections

data class Some<out V>(val value: V) : Option<V>()
