package uk.co.valroro.feature.menu.ui

/**
 * Hands the menu page's analytics event to the view model selected by caseIndex (only 0, which
 * sends it).
 */
internal class OpenedMenuPageSender(
    @JvmField val target: Any?,
    @JvmField val caseIndex: Int,
) : (MenuView) -> Unit {

    override fun invoke(event: MenuView) {
        when (caseIndex) {
            0 -> (target as MenuViewModel).send(event)
            else -> throw IllegalStateException("Unknown case $caseIndex")
        }
    }
}
