/*
 * Supplies the owning panel's content when invoked; every kind value returns that same field.
 */
package app.layout

class ContainerFieldGetter(val owner: ExpandablePanel, val kind: Int) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> owner.content
            else -> owner.content
        }
    }
}
