package com.obvador.app.platform.bridge

/**
 * The terra modules that are made with a profile from the app, such as TerraHttp with its clients.
 */
object TerraRegistry {
    private val profiles = LinkedHashMap<Class<out Module>, Marker>()

    fun register(module: Class<out Module>, profile: Marker) {
        profiles[module] = profile
    }

    /** Each registered module, made through its one constructor with its profile. */
    fun modules(): List<Module> =
        profiles.map { (module, profile) -> module.constructors.single().newInstance(profile) as Module }
}
