package telrivik.screenmirroring.miracast.core.camBrush.camera

import android.content.Context
import android.util.AttributeSet
import androidx.camera.view.PreviewView

/** The face-cam overlay's camera preview. */
class AmbFaceCamView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : PreviewView(context, attrs)
