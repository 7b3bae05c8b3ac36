// Collector server stand-in. Args: port, folder, account:licenseKey. Stores requests with that Basic credential.
def server = com.sun.net.httpserver.HttpServer.create(new InetSocketAddress(args[0] as int), 0)
server.createContext("/") { exchange ->
    def authorized = exchange.requestHeaders.getFirst("Authorization") == "Basic " + args[2].bytes.encodeBase64()
    if (authorized) {
        new File(args[1], exchange.requestURI.path).with { parentFile.mkdirs(); bytes = exchange.requestBody.bytes }
    }
    exchange.sendResponseHeaders(authorized ? 200 : 401, -1)
    exchange.close()
}
server.start()
