/*
 * Singleton absent case; typed Nothing, so it fits every Option<V>.
 */
package tech.callabex.kollections

object None : Option<Nothing>()
