// Stand-in for the statistics SDK's shrunk config callback (com.cmcm.common.statistics.e): the app
// supplies its context through it.
package com.cmcm.common.statistics;

import android.content.Context;

public abstract class e {
    /** The context reports are made in. */
    public abstract Context a();

    /** A switch the app answers (false); the stand-in does not act on it. */
    public abstract boolean c();
}
