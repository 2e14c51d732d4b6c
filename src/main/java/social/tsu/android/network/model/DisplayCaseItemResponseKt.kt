package social.tsu.android.network.model
