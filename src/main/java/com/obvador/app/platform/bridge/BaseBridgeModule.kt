/*
 * Combines BridgeModuleBase with BridgeModuleContract and adds no members.
 */
package com.obvador.app.platform.bridge

abstract class BaseBridgeModule: BridgeModuleBase(), BridgeModuleContract
