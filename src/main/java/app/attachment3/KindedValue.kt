/*
 * Pairs a ParsedIdentifierKind with a string; toString renders it as Left(kind=..., value=...).
 */
package app.attachment3

data class KindedValue(val kind: ParsedIdentifierKind, val value: String) {
  override fun toString(): String = "Left(kind=$kind, value=$value)"
}
