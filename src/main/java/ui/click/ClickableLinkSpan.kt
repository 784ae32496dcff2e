package ui.click

/**
 * A clickable link in a text, drawn without an underline.
 */
abstract class ClickableLinkSpan : NoUnderlineSpan()
