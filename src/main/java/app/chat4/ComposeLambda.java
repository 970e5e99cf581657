/*
 * A single Function2 implementation stands in for thirty fixed callbacks, one per public constant,
 * each built with an int id that invoke switches on. Callers pass a composer object and a Number
 * of flags. Every case casts both, runs the same flag test against composer.G(), and then either
 * calls composer.U() or makes one call to c8_2.b or b1.i2_2.b. Most string cases first send an
 * escaped literal through StringResources.stringResource. Icon cases that read their ImageVector
 * from a static field build it on the first call that finds the field null and store it there, so
 * that field is state shared across calls and instances.
 */
package app.chat4;

import app.ui.c8_2;
import b1.s8_2;
import app.ui.t8_2;

import com.mirafen.R;

import java.util.ArrayList;

import kotlin.Unit;

import app.locale.StringResources;

/**
 * Behaviour depends only on the final id, so instances hold no other state apart from the static
 * icon fields that some cases write. The shared constants below can be reused at any call site
 * without allocating a new object per use.
 */
public final class ComposeLambda implements kotlin.jvm.functions.Function2 {
   /**
    * Ids run 0 to 29 in declaration order, and each constant matches the switch case with the same
    * number. NAME_TITLE (29) has no explicit case and is served by the default branch.
    */
   public static final ComposeLambda TASK_LIST_TITLE = new ComposeLambda(0);
   public static final ComposeLambda CHECK_CIRCLE_ICON = new ComposeLambda(1);
   public static final ComposeLambda TAKE_PHOTO_TITLE = new ComposeLambda(2);
   public static final ComposeLambda PHOTO_CAMERA_ICON = new ComposeLambda(3);
   public static final ComposeLambda PHOTO_VIDEO_TITLE = new ComposeLambda(4);
   public static final ComposeLambda IMAGE_ICON = new ComposeLambda(5);
   public static final ComposeLambda FILE_TITLE = new ComposeLambda(6);
   public static final ComposeLambda ATTACHMENT_ICON = new ComposeLambda(7);
   public static final ComposeLambda POLL_TITLE = new ComposeLambda(8);
   public static final ComposeLambda POLL_ICON = new ComposeLambda(9);
   public static final ComposeLambda MENTION_SYMBOL = new ComposeLambda(10);
   public static final ComposeLambda VOICE_ICON = new ComposeLambda(11);
   public static final ComposeLambda UNSELECT_TITLE = new ComposeLambda(12);
   public static final ComposeLambda REACTED_BY_TITLE = new ComposeLambda(13);
   public static final ComposeLambda RECORDING_TITLE = new ComposeLambda(14);
   public static final ComposeLambda VOICE_CANCEL_TEXT = new ComposeLambda(15);
   public static final ComposeLambda COPY_ICON = new ComposeLambda(16);
   public static final ComposeLambda ATTACH_DESCRIPTION = new ComposeLambda(17);
   public static final ComposeLambda MESSAGE_TITLE = new ComposeLambda(18);
   public static final ComposeLambda SEND_SILENT_TITLE = new ComposeLambda(19);
   public static final ComposeLambda SEND_ICON = new ComposeLambda(20);
   public static final ComposeLambda SEND_LATER_TITLE = new ComposeLambda(21);
   public static final ComposeLambda SCHEDULE_ICON = new ComposeLambda(22);
   public static final ComposeLambda VIDEO_MESSAGE_TITLE = new ComposeLambda(23);
   /**
    * POLL_LABEL (24) and POLL_TITLE (8) pass the same escaped literal to c8_2.b with identical
    * arguments, so they behave alike. TASK_LIST_LABEL (28) and TASK_LIST_TITLE (0) likewise
    * duplicate each other.
    */
   public static final ComposeLambda POLL_LABEL = new ComposeLambda(24);
   public static final ComposeLambda FORWARD_TITLE = new ComposeLambda(25);
   public static final ComposeLambda QUESTION_TITLE = new ComposeLambda(26);
   public static final ComposeLambda DELETE_TITLE = new ComposeLambda(27);
   public static final ComposeLambda TASK_LIST_LABEL = new ComposeLambda(28);
   public static final ComposeLambda NAME_TITLE = new ComposeLambda(29);
   /**
    * This field selects the switch case in invoke. It is public and final, so callers can read it
    * but an instance can never be pointed at a different case after construction.
    */
   public final int id;

   /**
    * Any int is accepted with no range check. An id outside 0 to 28, for example new
    * ComposeLambda(42) or new ComposeLambda(-1), falls to the default branch and behaves exactly
    * like NAME_TITLE.
    */
   public ComposeLambda(int id) {
      this.id = id;
   }

   // Each case renders one small composable; when nothing changed and skipping is allowed, the group is skipped.
   @Override
   public final Object invoke(Object composerObject, Object changedFlags) {
      int id = this.id;
      // Every branch, default included, returns this same Unit.INSTANCE, so the caller learns nothing
      // about which case ran or whether it was skipped.
      Unit unit = Unit.INSTANCE;
      // Each numbered case returns from inside its own block, so there is no fall-through between
      // cases even though none of them uses break.
      switch (id) {
         case 0:
            {
               // The cast runs before any other check, so a composerObject of another type throws
               // ClassCastException even when the branch would take the composer.U() path. Every
               // case repeats this order.
               f1.p_2 composer = (f1.p_2) composerObject;
               // Only the low two bits of the flags are examined. With flags 6, 6 & 3 is 2, so
               // composer.G() is consulted; with flags 3 or 0 the mask gives 3 or 0 and G() is
               // never called because of short-circuiting. A null changedFlags throws
               // NullPointerException at intValue, and a non-Number throws ClassCastException.
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  // When the mask test and composer.G() both hold, this is the only call made in
                  // the case and c8_2.b is not reached. Both outcomes end at the same return.
                  composer.U();
               } else {
                  // The escaped literal goes through StringResources.stringResource together with
                  // the composer, and only its result reaches c8_2.b. The run of nulls, zeros and
                  // the final 131070 is repeated unchanged in most string cases here, so a change
                  // to c8_2.b's parameter list must be mirrored in each of them.
                  c8_2.b(StringResources.stringResource("\u0421\u043f\u0438\u0441\u043e\u043a \u0434\u0435\u043b", composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 1:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Build the icon once and cache it
                  androidx.compose.ui.graphics.vector.ImageVector icon = w6.c_2.a;
                  if (icon == null) {
                     // The name string and the path data after it run only on the first build.
                     // Editing them has no effect while a previously built vector is still held in
                     // w6.c_2.a.
                     e2.d_2 builder = new e2.d_2("Filled.CheckCircle", false);
                     int fillType = e2.b0_2.a;
                     y1.t0_2 fill = new y1.t0_2(y1.w.b);
                     // Here the path object comes from tk.a_2.g with the first coordinate pair,
                     // rather than from the e2.f_2 constructor used in most other icon cases.
                     // Every call after it appends to that same object, and everything up to and
                     // past the first path.c() is collected in path.a.
                     e2.f_2 path = tk.a_2.g(12.0F, 2.0F);
                     path.d(6.48F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                     path.l(4.48F, 10.0F, 10.0F, 10.0F);
                     path.l(10.0F, -4.48F, 10.0F, -10.0F);
                     path.k(17.52F, 2.0F, 12.0F, 2.0F);
                     path.c();
                     path.j(10.0F, 17.0F);
                     path.i(-5.0F, -5.0F);
                     path.i(1.41F, -1.41F);
                     path.h(10.0F, 14.17F);
                     path.i(7.59F, -7.59F);
                     path.h(19.0F, 8.0F);
                     path.i(-9.0F, 9.0F);
                     path.c();
                     // The builder must receive the path data in path.a, together with the fill,
                     // before builder.b() produces the ImageVector. Data added after b() would not
                     // be in the stored icon.
                     e2.d_2.a(builder, path.a, 0, fill);
                     icon = builder.b();
                     // This write is what makes the null check above succeed only once. Without
                     // it, every invocation of case 1 would rebuild the whole path.
                     w6.c_2.a = icon;
                  }
                  // Cases 1, 3, 5, 7, 9, 20 and 22 all call b1.i2_2.b with this exact pattern: a
                  // null second argument and the flags 48 and 12. The cases that pass a looked-up
                  // string in the second slot pass 0 instead of 48.
                  b1.i2_2.b(icon, null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 2:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u0421\u043d\u044f\u0442\u044c \u0444\u043e\u0442\u043e", composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 3:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 3 caches its vector in w0.b_2.e. The same class supplies case 25's icon
                  // through w0.b_2.h(), but only the field e is read and written here.
                  androidx.compose.ui.graphics.vector.ImageVector icon = w0.b_2.e;
                  if (icon == null) {
                     e2.d_2 builder = new e2.d_2("Filled.PhotoCamera", false);
                     int fillType = e2.b0_2.a;
                     long black;
                     // The colour y1.w.b is read once into black, so the second fill built further
                     // down wraps the same value as this one.
                     y1.t0_2 fill = new y1.t0_2(black = y1.w.b);
                     // This first group is assembled as a raw list of node objects instead of
                     // through an e2.f_2 path. It has an initial capacity of 32, though only four
                     // nodes are added, and it is handed to the builder before the second,
                     // path-built group.
                     ArrayList nodes = new ArrayList<>(32);
                     nodes.add(new e2.m_2(12.0F, 12.0F));
                     nodes.add(new e2.s_2(-3.2F, 0.0F));
                     nodes.add(new e2.o(6.4F));
                     nodes.add(new e2.o(-6.4F));
                     e2.d_2.a(builder, nodes, 0, fill);
                     // A separate y1.t0_2 instance is created for the second group, even though it
                     // wraps the same black value as fill.
                     y1.t0_2 bodyFill = new y1.t0_2(black);
                     e2.f_2 path = new e2.f_2();
                     path.j(9.0F, 2.0F);
                     path.h(7.17F, 4.0F);
                     path.h(4.0F, 4.0F);
                     path.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                     path.n(12.0F);
                     path.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                     path.g(16.0F);
                     path.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                     path.h(22.0F, 6.0F);
                     path.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                     path.g(-3.17F);
                     path.h(15.0F, 2.0F);
                     path.h(9.0F, 2.0F);
                     path.c();
                     path.j(12.0F, 17.0F);
                     path.e(-2.76F, 0.0F, -5.0F, -2.24F, -5.0F, -5.0F);
                     path.l(2.24F, -5.0F, 5.0F, -5.0F);
                     path.l(5.0F, 2.24F, 5.0F, 5.0F);
                     path.l(-2.24F, 5.0F, -5.0F, 5.0F);
                     path.c();
                     // Both groups go into one builder, so the single ImageVector produced next
                     // holds both, in the order they were added.
                     e2.d_2.a(builder, path.a, 0, bodyFill);
                     icon = builder.b();
                     w0.b_2.e = icon;
                  }
                  b1.i2_2.b(icon, null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 4:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u0424\u043e\u0442\u043e / \u0412\u0438\u0434\u0435\u043e", composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 5:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 5 caches in w9.h_2.d. The same class's n() method supplies the icon for
                  // cases 7 and 17, but that method does not go through this null check.
                  androidx.compose.ui.graphics.vector.ImageVector icon = w9.h_2.d;
                  if (icon == null) {
                     e2.d_2 builder = new e2.d_2("Filled.Image", false);
                     int fillType = e2.b0_2.a;
                     y1.t0_2 fill = new y1.t0_2(y1.w.b);
                     e2.f_2 path = new e2.f_2();
                     path.j(21.0F, 19.0F);
                     path.m(5.0F);
                     path.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                     path.f(5.0F);
                     path.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                     path.n(14.0F);
                     path.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                     path.g(14.0F);
                     path.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                     path.c();
                     path.j(8.5F, 13.5F);
                     path.i(2.5F, 3.01F);
                     path.h(14.5F, 12.0F);
                     path.i(4.5F, 6.0F);
                     path.f(5.0F);
                     path.i(3.5F, -4.5F);
                     path.c();
                     // The two closed runs built above reach the builder as one list, path.a, with
                     // a single fill.
                     e2.d_2.a(builder, path.a, 0, fill);
                     icon = builder.b();
                     w9.h_2.d = icon;
                  }
                  b1.i2_2.b(icon, null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 6:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u0424\u0430\u0439\u043b", composer), null, 0L, 0L, null, null, null, 0L, null, null,
                        0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 7:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Unlike cases 1, 3 and 5, no cache check happens here. The vector comes
                  // straight from w9.h_2.n(), which case 17 also calls, so both cases get whatever
                  // that method returns.
                  b1.i2_2.b(w9.h_2.n(), null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 8:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041e\u043f\u0440\u043e\u0441", composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 9:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  androidx.compose.ui.graphics.vector.ImageVector icon = w2.k_2.d;
                  if (icon == null) {
                     e2.d_2 builder = new e2.d_2("Filled.Poll", false);
                     int fillType = e2.b0_2.a;
                     y1.t0_2 fill = new y1.t0_2(y1.w.b);
                     e2.f_2 path = new e2.f_2();
                     // The path starts from a fresh e2.f_2 and contains four runs, each ended by
                     // path.c(). All four are collected in path.a and passed with the one fill.
                     path.j(19.0F, 3.0F);
                     path.h(5.0F, 3.0F);
                     path.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                     path.n(14.0F);
                     path.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                     path.g(14.0F);
                     path.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                     path.h(21.0F, 5.0F);
                     path.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                     path.c();
                     path.j(9.0F, 17.0F);
                     path.h(7.0F, 17.0F);
                     path.n(-7.0F);
                     path.g(2.0F);
                     path.n(7.0F);
                     path.c();
                     path.j(13.0F, 17.0F);
                     path.g(-2.0F);
                     path.h(11.0F, 7.0F);
                     path.g(2.0F);
                     path.n(10.0F);
                     path.c();
                     path.j(17.0F, 17.0F);
                     path.g(-2.0F);
                     path.n(-4.0F);
                     path.g(2.0F);
                     path.n(4.0F);
                     path.c();
                     e2.d_2.a(builder, path.a, 0, fill);
                     icon = builder.b();
                     w2.k_2.d = icon;
                  }
                  b1.i2_2.b(icon, null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 10:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 10 is the only string case here that reads values from the composer
                  // before calling c8_2.b. It takes a text style from the h field of the s8_2
                  // returned for t8_2.a. It also takes the a field of the b1.i1_2 returned for
                  // b1.k1_2.a, which goes in the third slot where other string cases pass 0L.
                  y2.i0_2 textStyle = ((s8_2) composer.k(t8_2.a)).h;
                  d3.u_2 fontWeight = d3.u_2.s;
                  // The "@" literal is passed to c8_2.b directly, with no
                  // StringResources.stringResource lookup. Its flag values 196614, 0 and 65498
                  // also differ from the 0, 0 and 131070 used by the other string cases.
                  c8_2.b("@", null, ((b1.i1_2) composer.k(b1.k1_2.a)).a, 0L, null, fontWeight, null, 0L, null, null, 0L, 0,
                        false, 0, 0, textStyle, composer, 196614, 0, 65498);
               }
               return unit;
            }
         case 11:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 11 gets its vector from w9.l_2.i(), not from the field w9.l_2.c that case
                  // 16 caches. Its tint is the s field of the composer-supplied b1.i1_2, the same
                  // field that cases 17, 18 and 23 read.
                  androidx.compose.ui.graphics.vector.ImageVector icon = w9.l_2.i();
                  long tint = ((b1.i1_2) composer.k(b1.k1_2.a)).s;
                  // The third argument is built from r1.n_2.m and the number 26. This is the only
                  // icon call here with a non-null third argument, and it is paired with the flags
                  // 432 and 0.
                  b1.i2_2.b(icon, null, androidx.compose.foundation.layout.d_2.m(r1.n_2.m, 26), tint, composer, 432, 0);
               }
               return unit;
            }
         case 12:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Cases 12 and 27 share the vector from w9.g_2.c() and differ only in the
                  // escaped literal passed as the second argument.
                  b1.i2_2.b(w9.g_2.c(),
                        StringResources.stringResource("\u0421\u043d\u044f\u0442\u044c \u0432\u044b\u0431\u043e\u0440", composer), null, 0L,
                        composer, 0, 12);
               }
               return unit;
            }
         case 13:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041a\u0442\u043e \u043f\u043e\u0441\u0442\u0430\u0432\u0438\u043b", composer),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070);
               }
               return unit;
            }
         case 14:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u0418\u0434\u0451\u0442 \u0437\u0430\u043f\u0438\u0441\u044c", composer), null, 0L,
                        0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 15:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // This long literal goes through the same lookup and the same c8_2.b argument
                  // pattern as the short strings. No length limit or truncation is applied here.
                  c8_2.b(StringResources.stringResource("\u0412\u044b\u0439\u0442\u0438 \u0438\u0437 \u0447\u0430\u0442\u0430? \u0417\u0430\u043f\u0438\u0441\u044c \u0433\u043e\u043b\u043e\u0441\u043e\u0432\u043e\u0433\u043e \u0431\u0443\u0434\u0435\u0442 \u043e\u0442\u043c\u0435\u043d\u0435\u043d\u0430. \u0423\u0436\u0435 \u043e\u0442\u043f\u0440\u0430\u0432\u043b\u0435\u043d\u043d\u044b\u0435 \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f \u0434\u043e\u0439\u0434\u0443\u0442 \u0432 \u0444\u043e\u043d\u0435.",
                        composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070);
               }
               return unit;
            }
         case 16:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 16 caches in w9.l_2.c. The path contains three runs closed by path.c(),
                  // all passed with one fill, and the finished vector is then paired with a
                  // looked-up string in the icon call.
                  androidx.compose.ui.graphics.vector.ImageVector icon = w9.l_2.c;
                  if (icon == null) {
                     e2.d_2 builder = new e2.d_2("Filled.ContentCopy", false);
                     int fillType = e2.b0_2.a;
                     y1.t0_2 fill = new y1.t0_2(y1.w.b);
                     e2.f_2 path = new e2.f_2();
                     path.j(16.0F, 1.0F);
                     path.h(4.0F, 1.0F);
                     path.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                     path.n(14.0F);
                     path.g(2.0F);
                     path.h(4.0F, 3.0F);
                     path.g(12.0F);
                     path.h(16.0F, 1.0F);
                     path.c();
                     path.j(19.0F, 5.0F);
                     path.h(8.0F, 5.0F);
                     path.e(-1.1F, 0.0F, -2.0F, 0.9F, -2.0F, 2.0F);
                     path.n(14.0F);
                     path.e(0.0F, 1.1F, 0.9F, 2.0F, 2.0F, 2.0F);
                     path.g(11.0F);
                     path.e(1.1F, 0.0F, 2.0F, -0.9F, 2.0F, -2.0F);
                     path.h(21.0F, 7.0F);
                     path.e(0.0F, -1.1F, -0.9F, -2.0F, -2.0F, -2.0F);
                     path.c();
                     path.j(19.0F, 21.0F);
                     path.h(8.0F, 21.0F);
                     path.h(8.0F, 7.0F);
                     path.g(11.0F);
                     path.n(14.0F);
                     path.c();
                     e2.d_2.a(builder, path.a, 0, fill);
                     icon = builder.b();
                     // This write keeps later case 16 calls off the build path. Case 11 never
                     // reads this field.
                     w9.l_2.c = icon;
                  }
                  b1.i2_2.b(icon, StringResources.stringResource("\u041a\u043e\u043f\u0438\u0440\u043e\u0432\u0430\u0442\u044c", composer), null,
                        0L, composer, 0, 12);
               }
               return unit;
            }
         case 17:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // The second argument comes from b8.w.H0 with the Android string resource id
                  // R.string.cd_attach, not from an escaped literal sent through StringResources.
                  // The fourth argument is the composer-read s field, and the last flag is 4, the
                  // same as in case 23.
                  b1.i2_2.b(w9.h_2.n(), b8.w.H0(R.string.cd_attach, composer), null, ((b1.i1_2) composer.k(b1.k1_2.a)).s, composer,
                        0, 4);
               }
               return unit;
            }
         case 18:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Only the third argument breaks the common string pattern. y1.w.b is called
                  // with 0.75F and the s field read from the composer, and the last flag is 131066
                  // instead of 131070.
                  c8_2.b(StringResources.stringResource("\u0421\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435", composer), null,
                        y1.w.b(0.75F, ((b1.i1_2) composer.k(b1.k1_2.a)).s), 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null, composer, 0, 0, 131066);
               }
               return unit;
            }
         case 19:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0431\u0435\u0437 \u0437\u0432\u0443\u043a\u0430",
                        composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070);
               }
               return unit;
            }
         case 20:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 20 takes its vector from w9.a_2.k() with no local cache check. Case 22
                  // below uses the field w9.a_2.e of the same class as its own cache.
                  b1.i2_2.b(w9.a_2.k(), null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 21:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u043f\u043e\u0437\u0436\u0435",
                        composer), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0,
                        131070);
               }
               return unit;
            }
         case 22:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  androidx.compose.ui.graphics.vector.ImageVector icon = w9.a_2.e;
                  if (icon == null) {
                     e2.d_2 builder = new e2.d_2("Filled.Schedule", false);
                     int fillType = e2.b0_2.a;
                     long black;
                     y1.t0_2 fill = new y1.t0_2(black = y1.w.b);
                     // As in case 1, the path starts from tk.a_2.g. Two runs are built and passed
                     // together as path.a with fill, before the second group below is added.
                     e2.f_2 path = tk.a_2.g(11.99F, 2.0F);
                     path.d(6.47F, 2.0F, 2.0F, 6.48F, 2.0F, 12.0F);
                     path.l(4.47F, 10.0F, 9.99F, 10.0F);
                     path.d(17.52F, 22.0F, 22.0F, 17.52F, 22.0F, 12.0F);
                     path.k(17.52F, 2.0F, 11.99F, 2.0F);
                     path.c();
                     path.j(12.0F, 20.0F);
                     path.e(-4.42F, 0.0F, -8.0F, -3.58F, -8.0F, -8.0F);
                     path.l(3.58F, -8.0F, 8.0F, -8.0F);
                     path.l(8.0F, 3.58F, 8.0F, 8.0F);
                     path.l(-3.58F, 8.0F, -8.0F, 8.0F);
                     path.c();
                     e2.d_2.a(builder, path.a, 0, fill);
                     y1.t0_2 handsFill = new y1.t0_2(black);
                     // The second group is a raw node list with capacity 32 holding seven entries.
                     // The last entry is the shared e2.i_2.b object rather than a new node, and
                     // the group gets its own fill wrapping the same black value.
                     ArrayList nodes = new ArrayList<>(32);
                     nodes.add(new e2.m_2(12.5F, 7.0F));
                     nodes.add(new e2.k_2(11.0F));
                     nodes.add(new e2.u_2(6.0F));
                     nodes.add(new e2.r_2(5.25F, 3.15F));
                     nodes.add(new e2.r_2(0.75F, -1.23F));
                     nodes.add(new e2.r_2(-4.5F, -2.67F));
                     nodes.add(e2.i_2.b);
                     e2.d_2.a(builder, nodes, 0, handsFill);
                     icon = builder.b();
                     // The vector stored here contains both groups. Any value already present in
                     // w9.a_2.e skips this entire block, because only null is tested.
                     w9.a_2.e = icon;
                  }
                  b1.i2_2.b(icon, null, null, 0L, composer, 48, 12);
               }
               return unit;
            }
         case 23:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Case 23 takes its vector from w0.c_2.m(), a different class from the w0.b_2
                  // that caches case 3's icon and supplies case 25's.
                  b1.i2_2.b(w0.c_2.m(),
                        StringResources.stringResource("\u0412\u0438\u0434\u0435\u043e\u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u0435",
                        composer), null, ((b1.i1_2) composer.k(b1.k1_2.a)).s, composer, 0, 4);
               }
               return unit;
            }
         case 24:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041e\u043f\u0440\u043e\u0441", composer), null, 0L, 0L, null, null, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 25:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // The vector comes from w0.b_2.h() on each call. This case does not read the
                  // cached field w0.b_2.e that case 3 fills.
                  b1.i2_2.b(w0.b_2.h(), StringResources.stringResource("\u041f\u0435\u0440\u0435\u0441\u043b\u0430\u0442\u044c", composer),
                        null, 0L, composer, 0, 12);
               }
               return unit;
            }
         case 26:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u0412\u043e\u043f\u0440\u043e\u0441", composer), null, 0L, 0L, null, null, null, 0L,
                        null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         case 27:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  b1.i2_2.b(w9.g_2.c(), StringResources.stringResource("\u0423\u0434\u0430\u043b\u0438\u0442\u044c", composer), null, 0L, composer,
                        0, 12);
               }
               return unit;
            }
         case 28:
            {
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  // Every argument here is identical to case 0. Changing the literal in one of the
                  // two cases leaves the other unchanged.
                  c8_2.b(StringResources.stringResource("\u0421\u043f\u0438\u0441\u043e\u043a \u0434\u0435\u043b", composer), null, 0L, 0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
         default:
            {
               // The default branch serves id 29 (NAME_TITLE) and every id not listed above. An
               // unexpected id therefore runs this call rather than throwing.
               f1.p_2 composer = (f1.p_2) composerObject;
               if ((((Number) changedFlags).intValue() & 3) == 2 && composer.G()) {
                  composer.U();
               } else {
                  c8_2.b(StringResources.stringResource("\u041d\u0430\u0437\u0432\u0430\u043d\u0438\u0435", composer), null, 0L, 0L, null,
                        null, null, 0L, null, null, 0L, 0, false, 0, 0, null, composer, 0, 0, 131070);
               }
               return unit;
            }
      }
   }
}
