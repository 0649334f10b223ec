package com.obvador.app.platform.bridge

interface HttpApi {

    /**
     * Headers and body are flat string maps, and the response may be null.
     */
    @ApiCall
    suspend fun request(
        @ApiUrl url: String,
        @ApiHeaders headers: Map<String, String>,
        @ApiFields body: Map<String, String>
    ): ApiResponse?
}
