package sg.bigo.mobile.android.flutter.terra.adapter

/** The build the app is, as TerraAppInfo/getPlatform sends it (by ordinal). */
enum class AppBuildMode { Debug, Release }
