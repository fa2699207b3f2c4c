package results

/** Only the type that fragmentactions' two no-op result lambdas take; nothing reads it. */
class ResultInfo
