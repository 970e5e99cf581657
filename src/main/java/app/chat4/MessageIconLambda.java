/*
 * Composable icon content for a chat screen, chosen by kind: kind 0 draws the Filled.Visibility
 * vector, or Filled.VisibilityOff while the owner's mdPreviewOpen flag is set, and any other kind
 * draws Filled.EmojiEmotions. Each vector is built from path commands the first time it is needed
 * and kept in a static field, so later passes reuse it. The owner's flags are read on every pass
 * to pick both the vector and the tint, which comes from ChatSettings primary when the flag is set
 * and secondary otherwise.
 */
package app.chat4;

import com.mirafen.R;

import app.locale.StringResources;
import app.ui.ChatSettings;
import app.ui.ChatSettingsKey;
import app.ui.IconKt;
import camera.CameraLauncher;
import kotlin.jvm.functions.Function2;
import graphics.ColorValues;
import graphics.SolidColorBrush;
import icons.BaseAuthCallback;
import icons.FolderIcons;
import kotlin.Unit;
import runtime.Composer;
import util.Hashing;
import androidx.compose.ui.graphics.vector.ImageVector;
import vector.ImageVectorBuilder;
import androidx.compose.ui.graphics.vector.PathBuilder;
import vector.VectorDefaults;

public final class MessageIconLambda implements Function2 {
    /**
     * 0 selects the mdPreviewOpen toggle icon; every other value selects the emoji icon tied to
     * emojiPickerOpen.
     */
    public final int kind;
    /**
     * Only its flags are read, on each invocation, so the drawn state follows their values at that
     * moment.
     */
    public final ChatUiState owner;

    public MessageIconLambda(ChatUiState chatUiState, int kind) {
        this.kind = kind;
        this.owner = chatUiState;
    }

    @Override
    public final Object invoke(Object composerObject, Object changed) {
        int kind = this.kind;
        Unit unit = Unit.INSTANCE;
        ChatUiState chatUiState = this.owner;
        switch (kind) {
            case 0: {
                // composerObject must be a Composer and changed a Number; otherwise the casts
                // throw ClassCastException.
                Composer composer = (Composer) composerObject;
                // Nothing changed and the composer may skip: leave the group untouched.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    ImageVector icon;
                    if (chatUiState.mdPreviewOpen) {
                        // The vector is built once and cached for later calls.
                        icon = BaseAuthCallback.offIcon;
                        // A null field means no earlier pass has built this vector yet.
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.VisibilityOff", false);
                            int fillType = VectorDefaults.fillType;
                            SolidColorBrush fill = new SolidColorBrush(ColorValues.black);
                            // The first subpath starts at (12, 7) and is closed back to that
                            // point.
                            PathBuilder path = Hashing.startPath(12.0F, 7.0F);
                            path.curveToRelative(2.76F, 0.0F, 5.0F, 2.24F, 5.0F, 5.0F);
                            path.curveToRelative(0.0F, 0.65F, -0.13F, 1.26F, -0.36F, 1.83F);
                            path.lineToRelative(2.92F, 2.92F);
                            path.curveToRelative(1.51F, -1.26F, 2.7F, -2.89F, 3.43F, -4.75F);
                            path.curveToRelative(-1.73F, -4.39F, -6.0F, -7.5F, -11.0F, -7.5F);
                            path.curveToRelative(-1.4F, 0.0F, -2.74F, 0.25F, -3.98F, 0.7F);
                            path.lineToRelative(2.16F, 2.16F);
                            path.curveTo(10.74F, 7.13F, 11.35F, 7.0F, 12.0F, 7.0F);
                            path.close();
                            // This subpath includes a thin diagonal band whose corners are (19.73,
                            // 22), (21, 20.73), (3.27, 3) and (2, 4.27).
                            path.moveTo(2.0F, 4.27F);
                            path.lineToRelative(2.28F, 2.28F);
                            path.lineToRelative(0.46F, 0.46F);
                            path.curveTo(3.08F, 8.3F, 1.78F, 10.02F, 1.0F, 12.0F);
                            path.curveToRelative(1.73F, 4.39F, 6.0F, 7.5F, 11.0F, 7.5F);
                            path.curveToRelative(1.55F, 0.0F, 3.03F, -0.3F, 4.38F, -0.84F);
                            path.lineToRelative(0.42F, 0.42F);
                            path.lineTo(19.73F, 22.0F);
                            path.lineTo(21.0F, 20.73F);
                            path.lineTo(3.27F, 3.0F);
                            path.lineTo(2.0F, 4.27F);
                            path.close();
                            // Two more closed subpaths follow, starting at (7.53, 9.8) and (11.84,
                            // 9.02).
                            path.moveTo(7.53F, 9.8F);
                            path.lineToRelative(1.55F, 1.55F);
                            path.curveToRelative(-0.05F, 0.21F, -0.08F, 0.43F, -0.08F, 0.65F);
                            path.curveToRelative(0.0F, 1.66F, 1.34F, 3.0F, 3.0F, 3.0F);
                            path.curveToRelative(0.22F, 0.0F, 0.44F, -0.03F, 0.65F, -0.08F);
                            path.lineToRelative(1.55F, 1.55F);
                            path.curveToRelative(-0.67F, 0.33F, -1.41F, 0.53F, -2.2F, 0.53F);
                            path.curveToRelative(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                            path.curveToRelative(0.0F, -0.79F, 0.2F, -1.53F, 0.53F, -2.2F);
                            path.close();
                            path.moveTo(11.84F, 9.02F);
                            path.lineToRelative(3.15F, 3.15F);
                            path.lineToRelative(0.02F, -0.16F);
                            path.curveToRelative(0.0F, -1.66F, -1.34F, -3.0F, -3.0F, -3.0F);
                            path.lineToRelative(-0.17F, 0.01F);
                            path.close();
                            // All subpaths go in as a single path with one black brush.
                            ImageVectorBuilder.addPath(builder, path.getNodes(), 0, fill);
                            icon = builder.build();
                            // Stored so the next pass with mdPreviewOpen set skips the rebuild.
                            BaseAuthCallback.offIcon = icon;
                        }
                    } else {
                        // The unslashed vector has its own cache, in FolderIcons rather than
                        // BaseAuthCallback.
                        icon = FolderIcons.onIcon;
                        if (icon == null) {
                            ImageVectorBuilder builder = new ImageVectorBuilder("Filled.Visibility", false);
                            int fillType = VectorDefaults.fillType;
                            SolidColorBrush fill = new SolidColorBrush(ColorValues.black);
                            // Outer outline: from (12, 4.5) to (1, 12), down to (12, 19.5), then
                            // through mirrored control points to (23, 12) and back to the start.
                            PathBuilder path = Hashing.startPath(12.0F, 4.5F);
                            path.curveTo(7.0F, 4.5F, 2.73F, 7.61F, 1.0F, 12.0F);
                            path.curveToRelative(1.73F, 4.39F, 6.0F, 7.5F, 11.0F, 7.5F);
                            path.reflectiveCurveToRelative(9.27F, -3.11F, 11.0F, -7.5F);
                            path.curveToRelative(-1.73F, -4.39F, -6.0F, -7.5F, -11.0F, -7.5F);
                            path.close();
                            // A circle of radius 5 about (12, 12): each relative curve moves a
                            // quarter turn, from (12, 17) to (7, 12) to (12, 7) to (17, 12) and
                            // back.
                            path.moveTo(12.0F, 17.0F);
                            path.curveToRelative(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                            path.reflectiveCurveToRelative(2.24F, -5.0F, 5.0F, -5.0F);
                            path.reflectiveCurveToRelative(5.0F, 2.24F, 5.0F, 5.0F);
                            path.reflectiveCurveToRelative(-2.24F, 5.0F, -5.0F, 5.0F);
                            path.close();
                            // The same construction with radius 3, passing (9, 12), (12, 15) and
                            // (15, 12).
                            path.moveTo(12.0F, 9.0F);
                            path.curveToRelative(-1.66F, 0.0F, -3.0F, 1.34F, -3.0F, 3.0F);
                            path.reflectiveCurveToRelative(1.34F, 3.0F, 3.0F, 3.0F);
                            path.reflectiveCurveToRelative(3.0F, -1.34F, 3.0F, -3.0F);
                            path.reflectiveCurveToRelative(-1.34F, -3.0F, -3.0F, -3.0F);
                            path.close();
                            ImageVectorBuilder.addPath(builder, path.getNodes(), 0, fill);
                            // The chained assignment stores the built vector and uses it in one
                            // step.
                            icon = FolderIcons.onIcon = builder.build();
                        }
                    }
                    // This description is localized from a fixed string through the composer, not
                    // looked up by resource id as in the other branch.
                    String description = StringResources.localize("\u041f\u0440\u0435\u0434\u043f\u0440\u043e\u0441\u043c\u043e\u0442\u0440 \u0440\u0430\u0437\u043c\u0435\u0442\u043a\u0438",
                            composer);
                    long color;
                    // The tint follows the same flag that chose the vector.
                    if (chatUiState.mdPreviewOpen) {
                        // Each branch reads ChatSettings inside its own group under a distinct
                        // key.
                        composer.startReplaceableGroup(-458610667);
                        color = ((ChatSettings) composer.consume(ChatSettingsKey.key)).primary;
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(-458500276);
                        color = ((ChatSettings) composer.consume(ChatSettingsKey.key)).secondary;
                        composer.endReplaceableGroup(false);
                    }
                    IconKt.Icon(icon, description, null, color, composer, 0, 4);
                }
                return unit;
            }
            // Any kind other than 0 lands here.
            default: {
                Composer composer = (Composer) composerObject;
                // The skip test matches kind 0.
                if ((((Number) changed).intValue() & 3) == 2 && composer.getSkipping()) {
                    composer.skipToGroupEnd();
                } else {
                    // Cached in a separate static field from offIcon, so the two vectors never
                    // overwrite each other.
                    ImageVector icon = BaseAuthCallback.emojiIcon;
                    if (icon == null) {
                        ImageVectorBuilder builder = new ImageVectorBuilder("Filled.EmojiEmotions", false);
                        int fillType = VectorDefaults.fillType;
                        SolidColorBrush fill = new SolidColorBrush(ColorValues.black);
                        // Outer circle of radius 10 about (12, 12), passing (2, 12), (11.99, 22)
                        // and (22, 12).
                        PathBuilder path = Hashing.startPath(11.99F, 2.0F);
                        path.curveTo(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                        path.curveToRelative(0.0F, 5.52F, 4.47F, 10.0F, 9.99F, 10.0F);
                        path.curveTo(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                        path.curveTo(22.0F, 6.48F, 17.52F, 2.0F, 11.99F, 2.0F);
                        path.close();
                        // A small circle of radius 1.5 centred at (8.5, 9.5), traced through (10,
                        // 9.5), (8.5, 11) and (7, 9.5).
                        path.moveTo(8.5F, 8.0F);
                        path.curveTo(9.33F, 8.0F, 10.0F, 8.67F, 10.0F, 9.5F);
                        path.reflectiveCurveTo(9.33F, 11.0F, 8.5F, 11.0F);
                        path.reflectiveCurveTo(7.0F, 10.33F, 7.0F, 9.5F);
                        path.reflectiveCurveTo(7.67F, 8.0F, 8.5F, 8.0F);
                        path.close();
                        // From (12, 18) a curve reaches (7, 14), a straight edge runs 10 units to
                        // (17, 14), and a curve returns to (12, 18).
                        path.moveTo(12.0F, 18.0F);
                        path.curveToRelative(-2.28F, 0.0F, -4.22F, -1.66F, -5.0F, -4.0F);
                        path.horizontalLineToRelative(10.0F);
                        path.curveTo(16.22F, 16.34F, 14.28F, 18.0F, 12.0F, 18.0F);
                        path.close();
                        // A second circle of radius 1.5, centred at (15.5, 9.5).
                        path.moveTo(15.5F, 11.0F);
                        path.curveToRelative(-0.83F, 0.0F, -1.5F, -0.67F, -1.5F, -1.5F);
                        path.reflectiveCurveTo(14.67F, 8.0F, 15.5F, 8.0F);
                        path.reflectiveCurveTo(17.0F, 8.67F, 17.0F, 9.5F);
                        path.reflectiveCurveTo(16.33F, 11.0F, 15.5F, 11.0F);
                        path.close();
                        ImageVectorBuilder.addPath(builder, path.getNodes(), 0, fill);
                        icon = builder.build();
                        BaseAuthCallback.emojiIcon = icon;
                    }
                    // Looked up by resource id through CameraLauncher.getString with the composer.
                    String description = CameraLauncher.getString(R.string.cd_emoji, composer);
                    long color;
                    // Unlike kind 0, only the tint depends on the flag here; the vector itself
                    // never changes.
                    if (chatUiState.emojiPickerOpen) {
                        composer.startReplaceableGroup(-457828227);
                        color = ((ChatSettings) composer.consume(ChatSettingsKey.key)).primary;
                        composer.endReplaceableGroup(false);
                    } else {
                        composer.startReplaceableGroup(-457725772);
                        color = ((ChatSettings) composer.consume(ChatSettingsKey.key)).secondary;
                        composer.endReplaceableGroup(false);
                    }
                    // Both branches draw through the same Icon call; only the vector, description
                    // and tint differ.
                    IconKt.Icon(icon, description, null, color, composer, 0, 4);
                }
                return unit;
            }
        }
    }
}
