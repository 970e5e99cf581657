/*
 * Supplies an initial value chosen by kind. The values are constants such as Unit, null, "en" or
 * Boolean.TRUE, singleton objects from vj, results of f1.d_2.P or f1.d_2.N around a starting
 * value, or a serial descriptor named "kotlin.Unit". Kind 3 returns a new zj.y_2 on each call. The
 * second constructor always sets kind to 10.
 */
package app.chat.ui2;

import app.locale.StringResources;

import f1.j2_2;
import f1.r0_2;

import kotlin.Unit;

import kotlinx.serialization.descriptors.SerialDescriptor;

import uj.q0_2;

public final class DefaultValueProvider implements kotlin.jvm.functions.Function0 {
    public final int kind;

    public DefaultValueProvider(int i) {
        kind = i;
    }

    public final Object invoke() {
        switch (this.kind) {
            case 0:
                return Unit.INSTANCE;

            case 1:
                Boolean bool = Boolean.FALSE;
                // Wraps Boolean.FALSE together with r0_2.r. Kinds 4, 6, 8, 9 and 17 follow the
                // same pattern with other start values.
                return f1.d_2.P(bool, r0_2.r);

            case 2:
                j2_2 compositionLocal = StringResources.LocalLocale;
                return "en";

            case 3:
                return new zj.y_2();

            case 4:
                return f1.d_2.P(ag.a0_2.m, r0_2.r);

            case 5:
                return null;

            case 6:
                return f1.d_2.P(null, r0_2.r);

            case 7:
                Integer num = 0;
                return f1.d_2.N(num);

            case 8:
            // Kind 8 shares this branch with every kind not listed, including negatives and values
            // above 17. An unknown kind therefore yields the FALSE holder and never throws.
            default:
                return f1.d_2.P(Boolean.FALSE, r0_2.r);

            case 9:
                return f1.d_2.P("html", r0_2.r);

            case 10:
                sj.i_2 structureKind = sj.i_2.m;
                SerialDescriptor[] serialDescriptors = new SerialDescriptor[0];
                // If dj.k_2.I0 returns true for the name, the blank-name IllegalArgumentException
                // is thrown. A structureKind equal to sj.i_2.j is rejected with its own message.
                if (!dj.k_2.I0("kotlin.Unit")) {
                    if (structureKind.equals(sj.i_2.j)) {
                        throw new IllegalArgumentException("For StructureKind.CLASS please use 'buildClassSerialDescriptor' instead");
                    }
                    sj.a_2 serialDescriptorBuilder = new sj.a_2("kotlin.Unit");
                    // Built with an empty descriptor array, and the element count is taken from
                    // the size of the builder's b list.
                    return new sj.g_2("kotlin.Unit", structureKind, serialDescriptorBuilder.b.size(), ag.n_2.C0(serialDescriptors), serialDescriptorBuilder);
                }
                throw new IllegalArgumentException("Blank serial names are prohibited");

            case 11:
                return vj.u_2.b;

            case 12:
                return vj.r_2.b;

            case 13:
                return vj.p_2.b;

            case 14:
                return vj.t_2.b;

            case 15:
                return vj.e_2.b;

            case 16:
                return Boolean.TRUE;

            case 17:
                return f1.d_2.P("", r0_2.r);
        }
    }

    /**
     * The marker argument is ignored; the constructor only fixes kind at 10.
     */
    public DefaultValueProvider(q0_2 marker) {
        kind = 10;
    }
}
