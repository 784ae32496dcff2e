/*
 * Reads the three fields out of the payment answer map; a null map leaves all three null, and an
 * absent key leaves its field null.
 */
package pay

/**
 * The map that Alipay's PayTask.payV2 answers: resultStatus ("9000" paid, "8000" in progress,
 * "6001" cancelled, ...), result and memo.
 */
class PayResult(rawResult: Map<String, String>?) {
    var resultStatus: String? = null
    var result: String? = null
    var memo: String? = null

    init {
        rawResult?.let {
            resultStatus = it["resultStatus"]
            result = it["result"]
            memo = it["memo"]
        }
    }
}
