/*
 * Gives the email digest wall widget a view model that carries only an entity id, which defaults
 * to a fixed constant.
 */
package uk.co.valroro.feature.post.ui.widgets.wall.email

import uk.co.valroro.disciple.core.kernel.model.entity.WithEntityId

public class EmailDigestWallWidgetVM(override val id: String = "WALL_EMAIIL_DIGEST") :
    WithEntityId
