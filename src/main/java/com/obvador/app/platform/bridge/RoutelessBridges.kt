/*
 * Each class is empty: it has no members, no state and no behaviour of its own.
 */
package com.obvador.app.platform.bridge

// Bridges that BridgeRegistry builds and that have no native routes or senders in this app.

class NetworkBridge

class DeviceInfoBridge

class FrameworkEnvBridge

class StorageBridge

class UiBridge

class ClipboardBridge

class PayBridge

class LocationBridge

class ContactBridge

class ScanBridge

class SensorBridge

class EnvBridge


