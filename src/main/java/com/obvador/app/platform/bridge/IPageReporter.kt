package com.obvador.app.platform.bridge

/** What reports the pages' time on screen. */
interface IPageReporter
