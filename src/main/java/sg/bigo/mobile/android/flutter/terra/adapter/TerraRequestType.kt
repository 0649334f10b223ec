package sg.bigo.mobile.android.flutter.terra.adapter

/** How a TerraHttp POST body goes out: JSON text or a form. */
enum class TerraRequestType { JSON, FORMBODY }
