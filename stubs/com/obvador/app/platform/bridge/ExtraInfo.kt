// Stand-in for the statistics SDK's extra event info (the SDK is not public).
package com.obvador.app.platform.bridge

class ExtraInfo
