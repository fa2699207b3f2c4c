/*
 * Updates the browser streaming screen from service messages: a Traffic message refreshes the
 * bitrate label and graph, and a Clients message refreshes the client count, list and empty view.
 * Other messages are ignored.
 */
package app.home.callbacks

import android.util.Log
import android.view.View
import androidx.lifecycle.Observer
import telrivik.screenmirroring.miracast.presentation.ui.fragments.home.HomeBrowserFragment
import info.dvkr.screenstream.mjpeg.MjpegClient
import info.dvkr.screenstream.mjpeg.MjpegTrafficPoint
import service.ServiceMessage

class BrowserMessageObserver(private val fragment: HomeBrowserFragment) :
    Observer<ServiceMessage> {
    override fun onChanged(value: ServiceMessage) {
        if (value is ServiceMessage.Traffic) {
            Log.d(fragment.TAG, "onTrafficHistoryMessage: ")

            val point = value.traffic.lastOrNull() as? MjpegTrafficPoint
            // Converts bytes to megabits, so 262144 bytes × 8 / 1024 / 1024 gives 2.0, which is
            // shown as "2.00 Mb/s".
            val bitrate: Float? = if (point != null) ((point.bytes * 8) / 1024f) / 1024f else null
            fragment.binding.trafficText.text = "${
                String.format(
                    "%.2f",
                    bitrate
                )
            } Mb/s"
            // Each point pairs its time with the same megabit value, and these pairs become the
            // graph's data.
            var points = value.traffic.map { it as MjpegTrafficPoint }
                .map { it.time to ((((it.bytes * 8) / 1024f) / 1024f)) }
            fragment.binding.trafficGraph.setDataPoints(points)
        } else if (value is ServiceMessage.Clients) {
            Log.d(fragment.TAG, "onClientsMessage: ")
            val clients = value.clients.map { it as MjpegClient }
            // The counter shows only connected clients, while the list and the empty view use
            // every client, disconnected ones included.
            val clientsCount = clients.filter { !it.isDisconnected }.size

            fragment.binding.fragStreamClient.text = clientsCount.toString()

            fragment.clientAdapter?.submitList(clients)
            fragment.clientsEmptyView?.visibility =
                if (clients.isEmpty()) View.VISIBLE else View.GONE
        }

    }
}
