/*
 * Tests the Option factories and extension functions, each against a Some holding 3 and the shared
 * None. Most cases come in pairs, one for Some and one for None. Lambdas that call fail prove that
 * a branch which should be skipped never runs. One test loads the classes in an isolated class
 * loader and checks that Option.none is the same object as None.INSTANCE when None is initialized
 * first.
 */
package tech.callabex.kollections

import java.net.URLClassLoader
import kotlin.test.Test
import kotlin.test.assertContentEquals
import kotlin.test.assertEquals
import kotlin.test.assertFailsWith
import kotlin.test.assertFalse
import kotlin.test.assertNull
import kotlin.test.assertSame
import kotlin.test.assertTrue
import kotlin.test.fail

class OptionTest {
  private val some = Option.some(3)
  private val none: Option<Int> = Option.none

  @Test
  fun makes() {
    assertEquals(Some(3), some)
    assertSame(None, none)
    assertSame(None, Option.from<String>(null))
    assertEquals(Some("a"), Option.from("a"))
    // Some(null) is a real Some, while Option.from(null) gives None.
    assertEquals(Some(null), Option.some(null))
  }

  @Test
  fun noneIsSetWhenNoneLoadsFirst() {
    // These locations hold Option and the Kotlin standard library, and the loader has a null
    // parent, so both classes are loaded and initialized afresh here.
    val urls = listOf(Option::class, Unit::class).map { it.java.protectionDomain.codeSource.location }
    URLClassLoader(urls.toTypedArray(), null).use { loader ->
      val first = Class.forName("tech.callabex.kollections.None", true, loader).getField("INSTANCE").get(null)
      val companion = Class.forName("tech.callabex.kollections.Option", true, loader).getField("Companion").get(null)
      assertSame(first, companion.javaClass.getMethod("getNone").invoke(companion))
    }
  }

  @Test
  fun chains() {
    assertEquals(Some(6), some.map { it * 2 })
    assertSame(None, none.map { it * 2 })
    assertEquals(Some("3"), some.bind { Option.some("$it") })
    assertSame(None, none.bind { Option.some(it) })
    assertEquals(some, some.filter { it > 2 })
    assertSame(None, some.filter { it > 5 })
    assertSame(None, none.filter { true })
    assertEquals("some 3", some.fold({ "none" }) { "some $it" })
    assertEquals("none", none.fold({ "none" }) { "some $it" })
  }

  @Test
  fun extracts() {
    assertEquals(3, some.get())
    assertFailsWith<NoSuchElementException> { none.get() }
    assertEquals(3, some.getOrNull())
    assertNull(none.getOrNull())
    assertEquals(3, some.orElse(4))
    assertEquals(4, none.orElse(4))
    // fail throws, so this passes only if orElseGet leaves the lambda uncalled on Some.
    assertEquals(3, some.orElseGet { fail("called on Some") })
    assertEquals(4, none.orElseGet { 4 })
    assertEquals(3, some.orElseThrow { fail("called on Some") })
    val error = IllegalStateException("absent")
    // assertSame shows that the exact exception returned by the lambda is thrown, not a copy or a
    // wrapper.
    assertSame(error, assertFailsWith<IllegalStateException> { none.orElseThrow { error } })
  }

  @Test
  fun queries() {
    assertTrue(none.isEmpty())
    assertFalse(some.isEmpty())
    assertTrue(some.isNotEmpty())
    assertFalse(none.isNotEmpty())
    assertTrue(some.exists { it == 3 })
    // If pred ran on None, fail would throw here.
    assertFalse(none.exists { fail("called on None") })
    assertEquals(1, some.count())
    assertEquals(0, none.count())
  }

  @Test
  fun iterates() {
    val seen = mutableListOf<Int>()
    some.forEach { seen.add(it) }
    none.forEach { seen.add(it) }
    assertEquals(listOf(3), seen)
    val iterable = some.asIterable()
    assertEquals(listOf(3), iterable.toList())
    // A second toList on the same iterable must still see 3, because each iterator() call returns
    // a new iterator.
    assertEquals(listOf(3), iterable.toList())
    assertEquals(listOf(), none.asIterable().toList())
    assertEquals(listOf(3), some.asSequence().toList())
  }

  @Test
  fun iteratorsThrowPastTheEnd() {
    val iterator = some.asIterable().iterator()
    assertEquals(3, iterator.next())
    assertFalse(iterator.hasNext())
    assertFailsWith<NoSuchElementException> { iterator.next() }
    assertFailsWith<NoSuchElementException> { none.asIterable().iterator().next() }
  }

  @Test
  fun converts() {
    assertContentEquals(arrayOf(3), some.toArray())
    assertContentEquals(arrayOf(), none.toArray())
    assertEquals(setOf(3), some.toSet())
    assertEquals(setOf(), none.toSet())
    assertEquals(listOf(3), some.toList())
    assertEquals(listOf(), none.toList())
  }
}
