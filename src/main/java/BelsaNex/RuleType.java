package BelsaNex;

/** The preprocessor rules. */
enum RuleType {
   ReplaceAliasInProjection, DistinctFrom, AnnotateTableName, FormulaAlias, FullOuterJoin, PredictTrue
}
