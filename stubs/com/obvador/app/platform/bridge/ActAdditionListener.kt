// Stand-in for the statistics SDK's listener of extra event fields (the SDK is not public).
package com.obvador.app.platform.bridge

interface ActAdditionListener
