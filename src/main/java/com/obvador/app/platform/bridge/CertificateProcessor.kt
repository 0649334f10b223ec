package com.obvador.app.platform.bridge

import java.security.cert.X509Certificate

/**
 * 证书处理器接口
 */
interface CertificateProcessor {
    /**
     * 处理证书
     * @param cert 原始证书
     * @return 处理后的证书
     */
    fun process(cert: X509Certificate): X509Certificate
}
