/*
 * Looks up the TestResult for one GuideTestType by passing the dao's database and a
 * DispatchingFunction1 to s0.f_2.p, and never returns null.
 */
package app.jobs

import app.data.PhoneDocDao
import app.model.GuideTestType
import app.model.TestResult
import app.ui.dispatch.DispatchingFunction1
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase
import com.velronex.calvovia.dataBase.db.PhoneDocDataBase_Impl

class ResultRepository(phoneDocDataBase:PhoneDocDataBase) {

    private val phoneDocDao:PhoneDocDao = phoneDocDataBase.phoneDocDao

    suspend fun fetchTestResult(type:GuideTestType):TestResult{
        // A null from the call becomes TestResult.TEST_EMPTY. A non-null value of another type
        // throws ClassCastException at the cast.
        return s0.f_2.p(phoneDocDao.__db as PhoneDocDataBase_Impl,
            DispatchingFunction1(10,phoneDocDao,type), true, false) as TestResult? ?: TestResult.TEST_EMPTY
    }
}
