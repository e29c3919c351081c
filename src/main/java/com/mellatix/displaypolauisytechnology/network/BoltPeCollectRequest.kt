package com.mellatix.displaypolauisytechnology.network

/**
 * The body of a BoltPE collect request; no caller fills it in yet.
 */
class BoltPeCollectRequest

typealias BoltPeCollectResponse = BoltPeCollectData
