/*
 * A two-argument suspend body whose behaviour is fixed by kind. Kind 0 yields
 * InetAddress.getLocalHost(), and other kinds do nothing and yield dl.y_2.a. invoke runs a fresh
 * copy made by create, never this instance.
 */
package app.jobs;

import java.net.InetAddress;

public final class LocalHostLookup extends jl.i implements rl.p_2 {
    public final int kind;

    public LocalHostLookup(int arity, hl.c_2 completion, int type) {
        super(arity, completion);
        this.kind = type;
    }

    @Override
    public final hl.c_2 create(Object value, hl.c_2 completion) {
        // Only 0 is kept and every other kind becomes 1, so kind 5 creates a kind-1 copy; the
        // value argument is ignored.
        switch (this.kind) {
            case 0:
                return new LocalHostLookup(2, completion, 0);
            default:
                return new LocalHostLookup(2, completion, 1);
        }
    }

    @Override
    public final Object invoke(Object first, Object second) {
        switch (this.kind) {
            case 0:
                // Kind 0 returns whatever invokeSuspend gives, so the local InetAddress reaches
                // the caller.
                return ((LocalHostLookup) this.create((em.c0_2) first, (hl.c_2) second)).invokeSuspend(dl.y_2.a);
            default:
                LocalHostLookup lookup = (LocalHostLookup) this.create((hm.j_2) first, (hl.c_2) second);
                // Other kinds run invokeSuspend for its effect only and always return dl.y_2.a.
                Object unit = dl.y_2.a;
                lookup.invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        try {
            switch (kind) {
                case 0:
                    a.a_2.m0(result);
                    return InetAddress.getLocalHost();
                default:
                    a.a_2.m0(result);
                    return dl.y_2.a;
            }
        } catch (Throwable thrown) {
            // Any Throwable from the body, checked or not, leaves here unchanged and unwrapped.
            throw rethrow(thrown);
        }
    }

    // Rethrows checked exceptions such as UnknownHostException without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
