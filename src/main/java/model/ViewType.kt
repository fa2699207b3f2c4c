package model

/** The kind of media a screen lists or plays; Mirroring is the home screen's mirroring card. */
enum class ViewType {
    Videos, Audios, Images, Mirroring
}
