package com.belmevex.migiihsk.model.download

class ObjectInfoKind(var idKind: String, var name: String) {
    /**
     * statusDownload is not a constructor parameter, so it starts at -1 and must be assigned after
     * the object is created.
     */
    var statusDownload = -1
}
