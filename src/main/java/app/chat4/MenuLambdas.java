/*
 * Holds static ComposableLambda instances, created once when the class loads and shared by every
 * caller. Each pairs a fixed integer key with a body object and passes false as the third
 * argument. headerLambda uses DialogButtons.instance as its body, and every other entry uses a
 * ComposeLambda constant. All eleven keys differ from one another.
 */
package app.chat4;

import composable.ComposableLambda;

// Логически сгруппированная коллекция компонуемых лямбд
public abstract class MenuLambdas {

    public static final ComposableLambda headerLambda = new ComposableLambda(
            1237007876, DialogButtons.instance, false
    );

    /**
     * Field names do not describe the bodies: rowLambda wraps TAKE_PHOTO_TITLE, footerLambda wraps
     * PHOTO_CAMERA_ICON, and so on down the list. Choose an entry by its body constant, not by its
     * field name.
     */
    public static final ComposableLambda rowLambda = new ComposableLambda(
            136859271, ComposeLambda.TAKE_PHOTO_TITLE, false
    );
    public static final ComposableLambda footerLambda = new ComposableLambda(
            1757898499, ComposeLambda.PHOTO_CAMERA_ICON, false
    );
    public static final ComposableLambda dividerLambda = new ComposableLambda(
            -378399952, ComposeLambda.PHOTO_VIDEO_TITLE, false
    );
    public static final ComposableLambda badgeLambda = new ComposableLambda(
            -1632830292, ComposeLambda.IMAGE_ICON, false
    );
    public static final ComposableLambda titleLambda = new ComposableLambda(
            1298623375, ComposeLambda.FILE_TITLE, false
    );
    public static final ComposableLambda subtitleLambda = new ComposableLambda(
            44193035, ComposeLambda.ATTACHMENT_ICON, false
    );
    public static final ComposableLambda iconLambda = new ComposableLambda(
            -1319320594, ComposeLambda.POLL_TITLE, false
    );
    public static final ComposableLambda trailingLambda = new ComposableLambda(
            1721216362, ComposeLambda.POLL_ICON, false
    );
    public static final ComposableLambda emptyLambda = new ComposableLambda(
            357702733, ComposeLambda.TASK_LIST_TITLE, false
    );
    public static final ComposableLambda errorLambda = new ComposableLambda(
            -896727607, ComposeLambda.CHECK_CIRCLE_ICON, false
    );
}
