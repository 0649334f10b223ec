/*
 * Generic class that implements ItemAdapter and adds no members of its own.
 */
package com.obvador.app.platform.bridge

class PlaceholderAdapter<T> : ItemAdapter
