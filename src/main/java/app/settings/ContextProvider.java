/*
 * Supplies the Context stored in a CacheHelper's payload through get or getContext; both cast and
 * null-check it on every call, so the holder must be built with a Context.
 */
package app.settings;

import dagger.internal.Preconditions;

import android.content.Context;

import javax.inject.Provider;

public final class ContextProvider implements Provider
{
    public final CacheHelper holder;

    @Override
    public final Object get()
    {
        Context context = (Context)holder.payload;
        Preconditions.checkNotNull(context);
        return context;
    }

    public final Context getContext()
    {
        Context context = (Context)holder.payload;
        Preconditions.checkNotNull(context);
        return context;
    }

    public ContextProvider(CacheHelper provider)
    {
        this.holder = provider;
    }
}
