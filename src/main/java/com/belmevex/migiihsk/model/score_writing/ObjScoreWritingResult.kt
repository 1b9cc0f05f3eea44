/*
 * Keeps a Retrofit Response alongside a request body map, a question id and an API type code.
 */
package com.belmevex.migiihsk.model.score_writing

import retrofit2.Response

class ObjScoreWritingResult {
    var response : Response<ScoreWritingModel>?=null
    var bodyRequest : HashMap<String,Any>?=null
    var quesId : Int?=null
    var typeApi : Int?=null
}
