/*
 * Extension operations that branch on None versus Some, either with when or is checks or by
 * delegating to fold or asIterable. Value accessors and forEach go through fold, and the
 * conversions produce empty or one-element arrays, sets, lists, iterables and sequences.
 */
package tech.callabex.kollections

inline fun <V, R> Option<V>.fold(noneFn: () -> R, someFn: (V) -> R): R {
  return when (this) {
    is None -> noneFn()
    is Some -> someFn(value)
  }
}

inline fun <V, T> Option<V>.bind(fn: (V) -> Option<T>): Option<T> {
  return when (this) {
    is None -> None
    is Some -> fn(value)
  }
}

inline fun <V, T> Option<V>.map(fn: (V) -> T): Option<T> {
  return when (this) {
    is None -> None
    is Some -> Option.some(fn(value))
  }
}

/**
 * A kept value returns this same instance rather than wrapping it again.
 */
fun <V> Option<V>.filter(pred: (V) -> Boolean): Option<V> {
  return when (this) {
    is None -> this
    is Some -> if (pred(value)) this else Option.none
  }
}

fun <V> Option<V>.get(): V {
  // The lambda throws by itself, so fn() raises inside fold before orElseThrow's own throw runs.
  return orElseThrow { throw NoSuchElementException("Cannot get value on None") }
}

fun <V> Option<V>.getOrNull(): V? {
  // Passing null makes V nullable here; None yields null, and Some(null) also yields null.
  return orElse(null)
}

fun <V> Option<V>.orElse(o: V): V {
  return fold({ o }, { it })
}

fun <V> Option<V>.orElseGet(fn: () -> V): V {
  return fold(fn) { it }
}

fun <V, E : Exception> Option<V>.orElseThrow(fn: () -> E): V {
  // The none branch evaluates to Nothing by throwing, so fold's result type stays V.
  return fold({ throw fn() }, { it })
}

fun Option<*>.isEmpty(): Boolean {
  return this is None
}

fun Option<*>.isNotEmpty(): Boolean {
  return this is Some
}

fun <V> Option<V>.exists(pred: (V) -> Boolean): Boolean {
  return fold({ false }, pred)
}

fun Option<*>.count(): Int {
  return when (this) {
    is None -> 0
    is Some -> 1
  }
}

fun <V> Option<V>.forEach(consumer: (V) -> Unit) = fold({}, consumer)

fun <V> Option<V>.asIterable(): Iterable<V> {
  return object : Iterable<V> {
    override fun iterator(): Iterator<V> {
      // a fresh iterator per call so the iterable can be traversed more than once
      return when (val source = this@asIterable) {
        is None -> emptyIterator
        is Some -> SingleIterator(source.value)
      }
    }

  }
}

fun <V> Option<V>.asSequence(): Sequence<V> {
  return asIterable().asSequence()
}

/**
 * V must be reified so arrayOf can build a correctly typed array, even the empty one.
 */
inline fun <reified V> Option<V>.toArray(): Array<V> {
  return when (this) {
    is None -> arrayOf()
    is Some -> arrayOf(value)
  }
}

fun <V> Option<V>.toSet(): Set<V> {
  return when (this) {
    is None -> setOf()
    is Some -> setOf(value)
  }
}

fun <V> Option<V>.toList(): List<V> {
  return when (this) {
    is None -> listOf()
    is Some -> listOf(value)
  }
}
