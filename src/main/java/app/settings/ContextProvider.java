package app.settings;

import modules.AdUnitIds;

import android.content.Context;

import support.Provider;

/**
 * Hands out the Context held as the payload of the wrapped CacheHelper.
 */
public final class ContextProvider implements Provider
{
    public final CacheHelper holder;

    @Override
    public final Object create()
    {
        // Both methods return the same object.
        Context context = (Context)holder.payload;
        AdUnitIds.checkNotNull(context);
        return context;
    }

    public final Context getContext()
    {
        Context context = (Context)holder.payload;
        AdUnitIds.checkNotNull(context);
        return context;
    }

    public ContextProvider(CacheHelper provider)
    {
        this.holder = provider;
    }
}
