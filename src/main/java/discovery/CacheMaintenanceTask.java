/*
 * Periodic housekeeping for two caches: it prunes the discovery store's entry map once it grows
 * past 300 entries, then finds the hash services database through the service container, counts
 * the rows of its hashservices table and calls the database's onUpgrade when there are more than
 * 2000. The pruning runs while holding the store's monitor, and the row count runs inside a
 * database transaction.
 */
package discovery;

import android.database.Cursor;

import platform.Logger2;
import platform.ServiceContainer;
import hashservices.HashServiceDatabase;
import core.SdkContext;

import java.util.Iterator;
import java.util.Map;

public final class CacheMaintenanceTask implements Runnable
{
    public final DiscoveryStore cache;

    @Override
    public final void run()
    {
        // drop inactive entries once the cache holds more than 300 of them
        synchronized (cache)
        {
            // Only entries with a non-null value and no enabled explorer are removed, so the map
            // can still hold more than 300 entries afterwards. Removing through the iterator
            // avoids a ConcurrentModificationException during the loop.
            if (cache.entries.size() > 300)
            {
                Iterator iterator = cache.entries.entrySet().iterator();
                while (iterator.hasNext())
                {
                    DeviceServicesRecord value = (DeviceServicesRecord) ((Map.Entry) iterator.next()).getValue();
                    if (value != null && !value.hasEnabledExplorer())
                    {
                        iterator.remove();
                    }
                }
            }
        }
        ServiceContainer serviceContainer = SdkContext.getServiceContainer();
        if (serviceContainer != null)
        {
            HashServiceDatabase hssHandle = serviceContainer.getService(HashServiceDatabase.class);
            if (hssHandle != null)
            {
                HashServiceDatabase hssDb = (HashServiceDatabase) hssHandle;

                // A null database means the provider has not been started; the store pruning above
                // has already happened by this point.
                if (hssDb.database == null)
                {
                    Logger2.error("AndroidHashServicesProvider", "Need to start the hash services provider first", null);
                    return;
                }

                hssDb.database.beginTransaction();
                Cursor cursor = null;
                try
                {
                    cursor = hssDb.database.query("hashservices", new String[]{"hash"}, null, null, null, null, null);
                    Logger2.info("AndroidHashServicesProvider", "count of database=" + cursor.getCount(), null);
                    if (cursor.getCount() > 2000)
                    {
                        hssDb.onUpgrade(hssDb.database, 1, 1);
                    }
                    // The transaction is marked successful only after counting and onUpgrade
                    // complete. endTransaction in finally then commits it, or rolls it back after
                    // an exception.
                    hssDb.database.setTransactionSuccessful();
                } catch (Exception ex)
                {
                    Logger2.error("AndroidHashServicesProvider", "Fail to commit transaction to count and purge database", ex);
                } finally
                {
                    hssDb.database.endTransaction();
                    if (cursor != null)
                    {
                        cursor.close();
                    }
                }
            }
        }
    }

    public CacheMaintenanceTask(DiscoveryStore deviceCache)
    {
        cache = deviceCache;
    }
}
